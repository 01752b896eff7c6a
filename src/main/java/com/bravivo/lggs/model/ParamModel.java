/*
 * Holds an immutable name and value pair: both are fixed by the constructor, have no setters, and
 * may be null.
 */
package com.bravivo.lggs.model;

/**
 * 请求参数，列表序列化为 dataValue：[{"name":..,"value":..}]
 */
public class ParamModel {

    private String name;
    private String value;

    public ParamModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
