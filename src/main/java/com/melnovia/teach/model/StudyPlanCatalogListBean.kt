package com.melnovia.teach.model

import java.io.Serializable

/**
 * 某日的方案目录
 */
data class StudyPlanCatalogListBean(
    val finishFlag: Int,
    val resultList: ArrayList<StudyPlanCatalogBean>?
) : Serializable
