package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model;

import java.io.Serializable;

/**
 * A topic for the rich edit text; callers only pass it around by type.
 */
public class TopicModel implements Serializable {
}
