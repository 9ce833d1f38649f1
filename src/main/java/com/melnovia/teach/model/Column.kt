/*
 * An empty Serializable type with no fields or behaviour.
 */
package com.melnovia.teach.model

import java.io.Serializable

class Column : Serializable
