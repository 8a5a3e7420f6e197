/*
 * One notification setting: its group and type ids, its description, whether it is delivered by
 * email and on the device, and whether each checkbox is shown. Getters give camelCase names for
 * the snake_case fields. Only the two delivery flags have setters.
 */
package com.soltator.jsonModels;

public class Notification {
    public boolean deliver_email;
    public int group_id;
    public int type_id;
    public boolean deliver_device;
    public Group group;
    public String description;
    public boolean display_device_checkbox;
    public boolean display_email_checkbox;

    public boolean isDeliverEmail() {
        return deliver_email;
    }

    public void setDeliverEmail(boolean deliver_email) {
        this.deliver_email = deliver_email;
    }

    public int getGroupId() {
        return group_id;
    }

    public int getTypeId() {
        return type_id;
    }

    public boolean isDeliverDevice() {
        return deliver_device;
    }

    public void setDeliverDevice(boolean deliver_device) {
        this.deliver_device = deliver_device;
    }

    public Group getGroup() {
        return group;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Whether the device checkbox is shown at all; whether it is checked is held in
     * deliver_device.
     */
    public boolean displayDeviceNotificationCheckbox() {
        return display_device_checkbox;
    }

    public boolean displayEmailNotificationCheckbox() {
        return display_email_checkbox;
    }

    /**
     * A group's id, name and description, read through getters only.
     */
    public static class Group {
        public int id;
        public String name;
        public String description;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
