/*
 * Serializable type with no fields or methods, so an instance carries no data.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class VideoCategrayAreaInfo implements Serializable {
}
