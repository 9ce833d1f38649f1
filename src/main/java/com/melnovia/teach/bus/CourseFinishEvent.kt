/*
 * A bus event that carries the id of a finished course, which may be null.
 */
package com.melnovia.teach.bus

class CourseFinishEvent(val id: String?)
