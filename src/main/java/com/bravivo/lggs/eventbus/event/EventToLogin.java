package com.bravivo.lggs.eventbus.event;

/**
 * 令牌刷新失败，回到登录界面
 */
public class EventToLogin {
}
