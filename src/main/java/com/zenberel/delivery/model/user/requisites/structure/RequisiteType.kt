package com.zenberel.delivery.model.user.requisites.structure

/**
 * Kind of a requisite, which decides the field that edits it.
 */
enum class RequisiteType {
    TEXT,
    PHOTO,
    FILE,
    DATE,
    CHECKBOX,
    BOOLEAN,
    OPTIONS_LIST
}
