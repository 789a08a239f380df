package com.valritix.android.gluecodium.user;

public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE
}
