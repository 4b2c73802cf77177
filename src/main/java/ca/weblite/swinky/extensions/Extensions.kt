/*
 * Keeps two weak per-container registries: factories that build components of one exact class, and
 * the set of containers where auto-add is off. A container never registered has no factories and
 * auto-add on, and entries vanish once their container becomes unreachable.
 */
package ca.weblite.swinky.extensions

import java.awt.Container
import java.util.Collections
import java.util.WeakHashMap

/**
 * Per-container settings read by the builders in ca.weblite.swinky. Each setting belongs to one
 * container only, is not inherited by its children, and does not keep the container alive.
 */
private val factories = WeakHashMap<Container, MutableMap<Class<*>, () -> Any?>>()
/**
 * Only containers with auto-add off are stored, so a missing entry means enabled; newSetFromMap
 * gives the set the weak keys of its WeakHashMap.
 */
private val autoAddDisabled: MutableSet<Container> = Collections.newSetFromMap(WeakHashMap())

/**
 * Registers a factory that supplies the instances of componentClass built under this container.
 * The class must match exactly: a factory for JTextField does not serve passwordField.
 */
fun <T> setFactoryForComponent(container: Container, componentClass: Class<T>, factory: () -> T) {
    // The inner map is made on a container's first registration, and a second factory for the same
    // class replaces the first.
    factories.getOrPut(container) { HashMap() }[componentClass] = factory
}

/**
 * Gives the factory registered for this container and this exact component class, or null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getFactoryForComponent(container: Container, componentClass: Class<T>): (() -> T)? =
    factories[container]?.get(componentClass) as (() -> T)?

/**
 * Turns auto-add on or off for the builders called on this container.
 */
fun setAutoAddEnabled(container: Container, enabled: Boolean) {
    // Both branches are idempotent, so repeating a call leaves the set unchanged.
    if (enabled) autoAddDisabled.remove(container) else autoAddDisabled.add(container)
}

/**
 * True unless auto-add was turned off for this container.
 */
fun isAutoAddEnabled(container: Container): Boolean = container !in autoAddDisabled
