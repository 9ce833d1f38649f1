/*
 * A bus event that carries course detail data, which may be null.
 */
package com.melnovia.teach.bus

import com.calvevan.corecomponent.model.entities.CoursesDetailBean

class CourseMusicEvent(val data: CoursesDetailBean?)
