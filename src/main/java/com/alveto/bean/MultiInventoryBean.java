/*
 * Holds a result object whose only readable part is DataDTO, a holder of four String fields with a
 * getter and setter each. The outer class exposes getData alone and no method here assigns data,
 * so getData returns the default null unless it is filled elsewhere.
 */
package com.alveto.bean;

public class MultiInventoryBean {


    private AuthorizationDTO authorization;
    private Boolean success;
    private String errorCode;
    private DataDTO data;
    private String errors;
    private String message;

    public DataDTO getData() {
        return data;
    }

    public static class AuthorizationDTO {

        private Integer expired;
        private String loginType;
    }

    public static class DataDTO {

        private String ccCode;
        private String ciIdx;
        /**
         * ciaDtIn and ciaDtEnd are kept as plain text; nothing here parses them or checks their
         * order.
         */
        private String ciaDtIn;
        private String ciaDtEnd;

        public void setCcCode(String ccCode) {
            this.ccCode = ccCode;
        }

        public void setCiIdx(String ciIdx) {
            this.ciIdx = ciIdx;
        }

        public void setCiaDtIn(String ciaDtIn) {
            this.ciaDtIn = ciaDtIn;
        }

        public void setCiaDtEnd(String ciaDtEnd) {
            this.ciaDtEnd = ciaDtEnd;
        }

        public String getCcCode() {
            return ccCode;
        }

        public String getCiIdx() {
            return ciIdx;
        }

        public String getCiaDtIn() {
            return ciaDtIn;
        }

        public String getCiaDtEnd() {
            return ciaDtEnd;
        }
    }
}
