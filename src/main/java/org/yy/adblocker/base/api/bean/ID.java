/*
 * A single public id field, set by the constructor; the class holds no other state.
 */
package org.yy.adblocker.base.api.bean;

/**
 * Body carrying one id.
 */
public class ID {
    public String id;

    public ID(String id) {
        this.id = id;
    }
}
