/*
 * Holds one feedback message and the sender's contact text, both free-form strings with no length
 * or format check.
 */
package com.bravivo.lggs.model;

/**
 * 意见反馈
 */
public class SysCommentRecordInfo {

    private String content;
    private String contact;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
