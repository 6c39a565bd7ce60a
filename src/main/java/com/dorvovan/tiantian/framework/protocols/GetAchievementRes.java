/*
 * Response model for the achievement request: a single data object holding five rvRate strings
 * numbered 0 to 4 and five weekCount strings numbered 1 to 5, each with a plain getter.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetAchievementRes extends BaseProtocolRes {
    data data;
    public data getData() {
        return data;
    }

    public class data{
        /**
         * Rates and counts are strings, so callers parse them before doing arithmetic; any value
         * that was never set stays null.
         */
        String rvRate0;
        String rvRate1;
        String rvRate2;
        String rvRate3;
        String rvRate4;

        String weekCount1;
        String weekCount2;
        String weekCount3;
        String weekCount4;
        String weekCount5;

        public String getRvRate0() {
            return rvRate0;
        }

        public String getRvRate1() {
            return rvRate1;
        }

        public String getRvRate2() {
            return rvRate2;
        }

        public String getRvRate3() {
            return rvRate3;
        }

        public String getRvRate4() {
            return rvRate4;
        }

        public String getWeekCount1() {
            return weekCount1;
        }

        public String getWeekCount2() {
            return weekCount2;
        }

        public String getWeekCount3() {
            return weekCount3;
        }

        public String getWeekCount4() {
            return weekCount4;
        }

        public String getWeekCount5() {
            return weekCount5;
        }
    }

}
