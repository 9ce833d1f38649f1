/*
 * A bus event with an optional StudyPlanBean. Java callers may also use the no-argument
 * constructor.
 */
package com.melnovia.teach.bus

import com.melnovia.teach.model.StudyPlanBean

class StudyPlanFirstChangedEvent @JvmOverloads constructor(val studyPlanBean: StudyPlanBean? = null)
