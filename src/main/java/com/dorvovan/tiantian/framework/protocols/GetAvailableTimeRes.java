/*
 * Response whose data holds a list of time strings; the list or data is null when never filled.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetAvailableTimeRes extends BaseProtocolRes {

    data data;

    public GetAvailableTimeRes.data getData() {
        return data;
    }

    public static class data {
        ArrayList<String> availableTime;

        public ArrayList<String> getAvailableTime() {
            return availableTime;
        }
    }
}
