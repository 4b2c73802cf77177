/*
 * Builds a small demo window on the Swing event thread: a panel with a name field and a greet
 * button, above a scroll pane that holds a text area. The frame is then sized and shown.
 */
package ca.weblite.swinky.example

import ca.weblite.swinky.button
import ca.weblite.swinky.extensions.setAutoAddEnabled
import ca.weblite.swinky.label
import ca.weblite.swinky.panel
import ca.weblite.swinky.scrollPane
import ca.weblite.swinky.textArea
import ca.weblite.swinky.textField
import javax.swing.BoxLayout
import javax.swing.JFrame
import javax.swing.SwingUtilities

/**
 * Builds a small window with the swinky builders and shows it.
 */
fun main() = SwingUtilities.invokeLater {
    val frame = JFrame("swinky example")
    frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
    // BoxLayout stacks the panel and the scroll pane from top to bottom.
    frame.contentPane.layout = BoxLayout(frame.contentPane, BoxLayout.Y_AXIS)
    frame.contentPane.panel {
        label { text = "Name" }
        val name = textField { columns = 20 }
        button {
            text = "Greet"
            // Each click puts "Hello, " before the current text, so a second click gives "Hello,
            // Hello, ..."
            addActionListener { name.text = "Hello, ${name.text}" }
        }
    }
    frame.contentPane.scrollPane {
        // With auto-add off, the text area becomes the scroll pane's view.
        setAutoAddEnabled(this, false)
        textArea { rows = 8; text = "Built with swinky." }
    }
    // pack sizes the frame to its preferred size before setLocationRelativeTo(null) centers it on
    // screen.
    frame.pack()
    frame.setLocationRelativeTo(null)
    frame.isVisible = true
}
