package ru.mibetec.base.utils

/** Аккумулирует значения из списка с помощью функции, начиная с пустого списка */
inline fun <T> List<T>.foldList(operation: (acc: List<T>, T) -> List<T>): List<T> {
    // An empty receiver yields an empty list; each step gets the previous result as it is.
    var accumulator: List<T> = emptyList()
    for (element in this) {
        accumulator = operation(accumulator, element)
    }
    return accumulator
}

/** Создает новый список добавлением элемента [headElement] перед списком [tailList] */
fun <T> prepend(headElement: T?, tailList: List<T>): List<T> {
    val newList = ArrayList<T>(tailList.size + 1)
    // A null head is dropped and the result holds only tailList's elements.
    if (headElement != null) {
        newList.add(headElement)
    }
    newList.addAll(tailList)
    return newList
}
