/*
 * Holds a nullable, Serializable list of HomeSelectAgeYearBean entries under age.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

class HomeSelectAgeBean : Serializable {
    var age: ArrayList<HomeSelectAgeYearBean>? = null
}
