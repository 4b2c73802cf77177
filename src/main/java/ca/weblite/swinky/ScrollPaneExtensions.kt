package ca.weblite.swinky

import java.awt.Component
import javax.swing.JScrollPane

/**
 * The component shown through this scroll pane's viewport. Setting it replaces the previous view.
 */
var JScrollPane.viewportView: Component?
    get() = viewport?.view
    set(value) = setViewportView(value)
