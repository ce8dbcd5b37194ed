package com.selvalin.activity.personcenter;

import java.util.List;

/**
 * Answer of getAddressDefault: the user's default delivery address (first entry).
 */
public class GetAdressDefault {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The address list.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One address: contact name, phone, the address text (parts joined by "SPLIT")
         * and its id.
         */
        public static class ListBean {

            private String linker;
            private String phone;
            private String address;
            private int adressId;

            public String getLinker() {
                return linker;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public int getAdressId() {
                return adressId;
            }
        }
    }
}
