/*
 * Groups a category name with its subcategory list; expanded starts false and can change.
 */
package com.fenlezo.ejadah.models

data class CategoriesAndServices(
    val categoryName: String,
    val subCategoriesAndServices: List<SubCategoriesAndServices>,
    var expanded: Boolean = false
)
