package com.bravivo.lggs.eventbus.event;

/**
 * 图片压缩完成
 */
public class EventCompressPhoto {
}
