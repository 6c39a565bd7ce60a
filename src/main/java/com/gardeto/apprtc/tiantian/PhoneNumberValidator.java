package com.gardeto.apprtc.tiantian;

/** Checks a mobile phone number as the older screens take it: 11 digits, the first a 1. */
public class PhoneNumberValidator {
    public boolean isValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
