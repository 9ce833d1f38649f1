/*
 * Maps each course category to its integer type code.
 */
package com.melnovia.teach.ui.course

/**
 * 课程类型
 */
enum class CourseType(val type: Int) {
    COURSE_EDUCATION(1),
    COURSE_EXPERT(2),
    COURSE_FM(3),
    COURSE_SCIENCE(4),
    COURSE_ART(5),
    COURSE_GAME(6),
    COURSE_PICTURE(7),
    COURSE_ENGLISH(8)
}
