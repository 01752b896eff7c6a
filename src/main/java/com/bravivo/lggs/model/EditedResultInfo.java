/*
 * Result of a submit or save, made of a numeric state and a message.
 */
package com.bravivo.lggs.model;

/**
 * 提交/保存结果，state 为 1 表示成功
 */
public class EditedResultInfo {

    /**
     * The state stays 0 until it is set.
     */
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
