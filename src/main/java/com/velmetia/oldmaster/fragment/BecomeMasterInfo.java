/*
 * Holds the become-master form values as package-private fields that classes in this package fill
 * and read, along with a reference to the first-step fragment.
 */
package com.velmetia.oldmaster.fragment;

public class BecomeMasterInfo {

    final BecomeMasterFragment1 fragment;

    String facePhoto;
    String trueName;
    String showName;
    int sex;
    String email;
    String area;
    String city;
    String province;
    String unit;
    String post;
    String education;
    String university;
    String pubPhoto;
    String freePicture;
    String liveLocation;
    String appointmentTimeDesc;
    String introduction;

    public BecomeMasterInfo(BecomeMasterFragment1 fragment) {
        this.fragment = fragment;
    }
}
