/* Stand-in for the RecyclerView binding adapter library (com.drake.brv), not served: a RecyclerView adapter
   whose item layout is chosen by the model's class (typePool / addType). Items of a data-binding layout
   are bound with DataBindingUtil.bind and get their model as the binding variable named "m"; items of a
   plain layout work too. Footers are extra models after the list; clicks and single/multi check state
   are handled here. */
package com.drake.brv

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBinderMapperImpl
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> item layout for a model at a position. */
    val typePool = HashMap<Class<*>, Any.(position: Int) -> Int>()

    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val clickHandlers = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()

    private var modelList = ArrayList<Any?>()
    private val footers = ArrayList<Any?>()
    private val checkedPositions = ArrayList<Int>()

    inline fun <reified M : Any> addType(@LayoutRes layout: Int) {
        typePool[M::class.javaObjectType] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M : Any> addType(noinline block: M.(position: Int) -> Int) {
        typePool[M::class.javaObjectType] = { position -> block(this as M, position) }
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Runs block with the clicked view's id when a view with one of these ids in an item is clicked. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickHandlers[it] = block }
    }

    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickHandlers[this] = block
    }

    /** The list models (footers not included); setting replaces them and clears the check state. */
    var models: List<Any?>?
        get() = modelList
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            modelList = if (value == null) ArrayList() else ArrayList(value)
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    /** The list models, to change in place. */
    val mutable: ArrayList<Any?>
        get() = modelList

    val modelCount: Int
        get() = modelList.size

    fun addModels(models: List<Any?>?) {
        if (models.isNullOrEmpty()) return
        val start = modelList.size
        modelList.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    val footerCount: Int
        get() = footers.size

    fun addFooter(model: Any?) {
        footers.add(model)
        notifyItemInserted(itemCount - 1)
    }

    fun removeFooter(model: Any?) {
        val index = footers.indexOf(model)
        if (index < 0) return
        footers.removeAt(index)
        notifyItemRemoved(modelCount + index)
    }

    /** The model (or footer) at an adapter position. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M =
        (if (position < modelCount) modelList[position] else footers[position - modelCount]) as M

    /** Only one checked item at a time: checking one unchecks the other. */
    var singleMode = false

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (position !in 0 until modelCount || checkedPositions.contains(position) == checked) return
        if (checked && singleMode) {
            checkedPositions.toList().forEach { setChecked(it, false) }
        }
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        onChecked?.invoke(position, checked, checkedPositions.size == modelCount)
    }

    override fun getItemCount(): Int = modelList.size + footers.size

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position)
            ?: throw IllegalStateException("Model at position $position is null")
        val layout = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No item layout for ${model.javaClass.name}: call addType<${model.javaClass.simpleName}>(layout)")
        return model.layout(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        holder.attachClicks()
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getModel(position))
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewDataBinding: ViewDataBinding? = DataBindingUtil.bind(itemView)
        private var model: Any? = null
        private val clickIds = HashSet<Int>()

        /** Position of the model in models (no headers here, so the adapter position). */
        val modelPosition: Int
            @Suppress("DEPRECATION")
            get() = adapterPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewDataBinding> getBinding(): B = viewDataBinding as? B
            ?: throw IllegalStateException("Item layout of ${itemView.javaClass.simpleName} is not a data-binding layout")

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
            ?: throw IllegalArgumentException("No view with id $id in this item")

        internal fun bind(model: Any?) {
            this.model = model
            viewDataBinding?.run {
                // Always the variable named m here; BRV uses the id the app sets in BRV.modelId.
                setVariable(modelId, model)
                executePendingBindings()
            }
            onBind?.invoke(this)
            attachClicks()
        }

        /** Click listeners for ids registered so far (onClick may also be called from onBind). */
        internal fun attachClicks() {
            for (id in clickHandlers.keys) {
                if (!clickIds.add(id)) continue
                // Every tap runs the handler here; BRV's onClick drops taps that come within its
                // click throttle of the previous one.
                itemView.findViewById<View>(id)?.setOnClickListener { clickHandlers[id]?.invoke(this, id) }
            }
        }
    }

    private companion object {
        /** Id of the item bindings' model variable "m", read from the app's binding mapper. */
        val modelId: Int by lazy {
            val mapper = DataBinderMapperImpl()
            (0 until 1024).firstOrNull { mapper.convertBrIdToString(it) == "m" } ?: -1
        }
    }
}
