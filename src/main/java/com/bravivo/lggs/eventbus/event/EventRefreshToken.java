/*
 * The constructor discards its token argument, so the event carries nothing beyond its type.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.TokenModel;

/**
 * 令牌已刷新（新令牌已存入 SPUtil，订阅者只需要这个通知）
 */
public class EventRefreshToken {

    public EventRefreshToken(TokenModel token) {
    }
}
