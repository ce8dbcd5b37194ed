/*
 * Holds a code, a message and one DataBean that bundles an enrollment count, three 0/1 status
 * flags and a list of CommunityAvtiveJoinInfoBean entries. Each entry gives one participant's
 * name, phone, activity id and upload flag. All members are private fields behind pass-through
 * getters and setters with no checks, so a flag stores any int it is given, not just 0 or 1.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 参加人数
 */
public class WelfareJoinPeople {

    private int code;

    private String message;

    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private int enrollNum;

        public int getEnrollNum() {
            return enrollNum;
        }

        public void setEnrollNum(int enrollNum) {
            this.enrollNum = enrollNum;
        }

        /**
         * An unset flag reads 0, which by the meaning given here is the "no" case, so a missing
         * value counts as not showing the option.
         */
        private int applyOn;//是否显示申请参加参加 0表示否1表示是

        public int getApplyOn() {
            return applyOn;
        }

        public void setApplyOn(int applyOn) {
            this.applyOn = applyOn;
        }

        private int joinOn;//是否参加 0表示否 1表示是

        public int getJoinOn() {
            return joinOn;
        }

        public void setJoinOn(int joinOn) {
            this.joinOn = joinOn;
        }

        private int applyEndOn;//已过期 0表示否  1表示是

        public int getApplyEndOn() {
            return applyEndOn;
        }

        public void setApplyEndOn(int applyEndOn) {
            this.applyEndOn = applyEndOn;
        }

        /**
         * The list reference is stored and returned as is and is null until set, so code that
         * iterates it must check for null first.
         */
        private List<CommunityAvtiveJoinInfoBean> communityAvtiveJoinInfo;

        public List<CommunityAvtiveJoinInfoBean> getCommunityAvtiveJoinInfo() {
            return communityAvtiveJoinInfo;
        }

        public void setCommunityAvtiveJoinInfo(List<CommunityAvtiveJoinInfoBean> communityAvtiveJoinInfo) {
            this.communityAvtiveJoinInfo = communityAvtiveJoinInfo;
        }

        public static class CommunityAvtiveJoinInfoBean {

            private String joinName;//参与人名称

            public String getJoinName() {
                return joinName;
            }

            public void setJoinName(String joinName) {
                this.joinName = joinName;
            }

            private String joinTel;//参与人电话

            public String getJoinTel() {
                return joinTel;
            }

            public void setJoinTel(String joinTel) {
                this.joinTel = joinTel;
            }

            /**
             * Int activity id for this participant entry; nothing in this class ties it to the
             * activeId of a WelfareHomeAc activity.
             */
            private int activeId;

            /**
             * Like the other flags, an unset value reads 0, the "no" case, and values other than 0
             * or 1 are kept unchanged.
             */
            private int joinCodePathOn;//是否上传二维码 0表示否 1表示是

            public int getActiveId() {
                return activeId;
            }

            public void setActiveId(int activeId) {
                this.activeId = activeId;
            }

            public int getJoinCodePathOn() {
                return joinCodePathOn;
            }

            public void setJoinCodePathOn(int joinCodePathOn) {
                this.joinCodePathOn = joinCodePathOn;
            }
        }
    }
}
