package com.bravivo.lggs.eventbus.car;

//获取车辆危险品信息
public class EventGetBusDangerData {
}
