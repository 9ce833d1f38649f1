/*
 * Maps named course categories and content types to integer codes stored in each constant. Read
 * codes through getcategoryId or getTypeId, never ordinal(), because the codes skip values:
 * AllCourse has ordinal 0 but code -1, and KeBao has ordinal 5 but code 8.
 */
package com.calvevan.corecomponent.constants;

public class EnumType {

    public enum categoryId {
        //全部
        AllCourse(-1, "全部课程"),
        // 亲子运动
        QinZiYunDong(1, "亲子运动"),
        // 专家课
        ZhuanJiaKe(2, "专家微课"),
        // 益智课
        YiShuKe(3, "益智课堂");

        int categoryId;
        String categoryName;

        private categoryId(int categoryId, String categoryName) {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
        }


        public int getcategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }

    public enum typeId {
        // 全部
        QuanBu(0),
        // 课程
        KeCheng(1),
        // 专题
        ZhuanTi(2),
        // 文章
        WenZhang(3),
        // 动态
        DongTai(4),
        // 课程包
        KeBao(8),
        // 子课程
        ZiKe(9),
        // 新版课程
        KeCheng_new(100);
        int typeId;

        private typeId(int typeId) {
            this.typeId = typeId;
        }


        /**
         * No lookup by code exists here; finding a constant from a code means scanning values()
         * and comparing getTypeId.
         */
        public int getTypeId() {
            return typeId;
        }
    }
}
