package app.common.domain.storage

/**
 * Type of DApplication's taskScheduler field. Nothing in the app calls it, so it has no members,
 * and no class of the app makes one: the field stays unset.
 */
interface TaskScheduler
