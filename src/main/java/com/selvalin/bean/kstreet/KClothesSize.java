/*
 * Models a three-level specification tree: each top-level SpecificationsBean holds a list of
 * NextBeanX children, and each NextBeanX holds a list of NextBean leaves, which have no further
 * list. All three levels share the same six string fields, including the parent type code and
 * name, so a node can name its parent without walking up. Each level is a separate class, so code
 * that walks the tree needs one loop per level rather than one recursive routine. Because every
 * level carries its own price and detailId, a caller can read them from whichever level its
 * selection stops at.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 服装的三级规格。
 */
public class KClothesSize {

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

    public static class DataBean {
        private List<SpecificationsBean> specifications;

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        /**
         * Top level of the tree; its parent fields point outside this tree and come only from the
         * data.
         */
        public static class SpecificationsBean {
            private String clothesType;
            private String clothesTypeName;
            private String parentClothesType;
            private String parentClothesTypeName;
            /**
             * The price is a String at every level; parse it before comparing or summing.
             */
            private String price;
            private String detailId;
            /**
             * Null when this top node has no children, so a walk must check it before descending.
             */
            private List<NextBeanX> next;

            public String getClothesType() {
                return clothesType;
            }

            public String getClothesTypeName() {
                return clothesTypeName;
            }

            public String getParentClothesType() {
                return parentClothesType;
            }

            public String getParentClothesTypeName() {
                return parentClothesTypeName;
            }

            public String getPrice() {
                return price;
            }

            public String getDetailId() {
                return detailId;
            }

            public List<NextBeanX> getNext() {
                return next;
            }

            /**
             * Second level, with the same fields as its parent type plus its own child list.
             */
            public static class NextBeanX {
                private String clothesType;
                private String clothesTypeName;
                private String parentClothesType;
                private String parentClothesTypeName;
                private String price;
                private String detailId;
                /**
                 * Third-level list; null ends the walk at this level.
                 */
                private List<NextBean> next;

                public String getClothesType() {
                    return clothesType;
                }

                public String getClothesTypeName() {
                    return clothesTypeName;
                }

                public String getParentClothesType() {
                    return parentClothesType;
                }

                public String getParentClothesTypeName() {
                    return parentClothesTypeName;
                }

                public String getPrice() {
                    return price;
                }

                public String getDetailId() {
                    return detailId;
                }

                public List<NextBean> getNext() {
                    return next;
                }

                /**
                 * Leaf level with no next field, so the tree never goes deeper than three levels.
                 */
                public static class NextBean {
                    private String clothesType;
                    private String clothesTypeName;
                    private String parentClothesType;
                    private String parentClothesTypeName;
                    private String price;
                    private String detailId;

                    public String getClothesType() {
                        return clothesType;
                    }

                    public String getClothesTypeName() {
                        return clothesTypeName;
                    }

                    public String getParentClothesType() {
                        return parentClothesType;
                    }

                    public String getParentClothesTypeName() {
                        return parentClothesTypeName;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getDetailId() {
                        return detailId;
                    }
                }
            }
        }
    }
}
