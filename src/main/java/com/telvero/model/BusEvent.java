/*
 * Carries a name and a flag; BitService posts it as a sticky event named after the job, such as
 * JOB_APP_EXCHANGE, with true.
 */
package com.telvero.model;

/**
 * A named boolean posted on the EventBus.
 */
public class BusEvent {
    private String userName;
    private boolean value;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
