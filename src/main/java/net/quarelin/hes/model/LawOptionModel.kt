/*
 * Models a four-level tree of options under a message and a code, with the top-level DataList
 * nodes nesting down through MaxChildren, CentreChildren and MinChildren, and each level having
 * the same id, pid, isParent and title fields.
 */
package net.quarelin.hes.model

/**
 * MSG can be reassigned while the other fields cannot, and unlike the nested levels this class
 * gets no generated equals or copy.
 */
class LawOptionModel(
    var MSG: String,
    val LIST: List<DataList>,
    val CODE: String
) {
    data class DataList(
        val children: List<MaxChildren>,
        val id: String,
        val isParent: Boolean,
        val pid: String,
        val title: String
    ) {
        data class MaxChildren(
            val children: List<CentreChildren>,
            val id: String,
            val isParent: Boolean,
            val pid: String,
            val title: String
        ) {
            data class CentreChildren(
                val children: List<MinChildren>,
                val id: String,
                val isParent: Boolean,
                val pid: String,
                val title: String
            ) {
                /**
                 * The deepest level's children are typed only as Any, so the tree's nesting stops
                 * being typed here.
                 */
                data class MinChildren(
                    val children: List<Any>,
                    val id: String,
                    val isParent: Boolean,
                    val pid: String,
                    val title: String
                )
            }
        }
    }
}
