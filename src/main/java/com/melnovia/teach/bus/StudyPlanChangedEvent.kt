/*
 * A bus event with no payload that signals a study-plan change.
 */
package com.melnovia.teach.bus

class StudyPlanChangedEvent
