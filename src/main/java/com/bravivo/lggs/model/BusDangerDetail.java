package com.bravivo.lggs.model;

/**
 * 两客一危车辆详情：只作请求的返回类型，没有字段被读取
 */
public class BusDangerDetail {
}
