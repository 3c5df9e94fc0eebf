package com.wipro.store.entity;

/**
 * One entry of the image type spinner: the survey question id as its value and the question text
 * as its name.
 */
public class ImageType {

    private String value;
    private String name;

    /**
     * Both values are fixed at construction; there are no setters.
     */
    public ImageType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
