/*
 * Reply to the class log request: getData() returns the nested data object, whose single value is
 * roomId as a String.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationFindRoomRes extends BaseProtocolRes {

    GetReservationFindRoomRes.data data;

    public GetReservationFindRoomRes.data getData() {
        return data;
    }



    public class data {
        String roomId ;

        public String getRoomId() {
            return roomId;
        }
    }



}
