/*
 * A bus event with no data, posted after a course's favourite flag toggles.
 */
package com.melnovia.teach.bus

class GoodChangedEvent
