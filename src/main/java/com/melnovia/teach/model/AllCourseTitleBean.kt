package com.melnovia.teach.model

import java.io.Serializable

/**
 * equals and hashCode include the mutable select flag, so toggling select changes equality. Don't
 * toggle it while the instance is held in a hashed set.
 */
data class AllCourseTitleBean(
    //所属栏目
    val column: Any?,
    //创建者
    val createBy: String?,
    //创建时间
    val createTime: Long,
    //样式属性（其他样式扩展）
    val cssClass: String?,
    //字典编码
    val dictCode: Int,
    //字典标签
    val dictLabel: String?,
    //字典排序
    val dictSort: Int,
    //字典类型
    val dictType: String?,
    //字典键值
    val dictValue: String?,
    //自定义参数
    val ids: Any?,
    //是否默认
    val isDefault: String?,
    //表格回显样式
    val listClass: String?,
    //分页
    val page: Any?,
    //分页参数
    val pageParameter: Any?,
    //备注
    val remark: String?,
    //分页
    val rows: Any?,
    //自定义父类字段
    val secondCategory: String?,
    //状态
    val status: String?,
    //更新者
    val updateBy: String?,
    //更新时间
    val updateTime: Any?,
    //页面选中
    var select: Boolean
) : Serializable
