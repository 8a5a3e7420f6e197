package com.soltator.jsonModels;

public class Notification {
    public boolean deliverEmail;
    public int groupId;
    public int typeId;
    public boolean deliverDevice;
    public Group group;
    public String description;
    public boolean displayDeviceCheckbox;
    public boolean displayEmailCheckbox;

    public boolean isDeliverEmail() {
        return deliverEmail;
    }

    public void setDeliverEmail(boolean deliverEmail) {
        this.deliverEmail = deliverEmail;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isDeliverDevice() {
        return deliverDevice;
    }

    public void setDeliverDevice(boolean deliverDevice) {
        this.deliverDevice = deliverDevice;
    }

    public Group getGroup() {
        return group;
    }

    public String getDescription() {
        return description;
    }

    public boolean displayDeviceNotificationCheckbox() {
        return displayDeviceCheckbox;
    }

    public boolean displayEmailNotificationCheckbox() {
        return displayEmailCheckbox;
    }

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
