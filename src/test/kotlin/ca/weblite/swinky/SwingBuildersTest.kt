/*
 * Tests the swinky builders on real Swing components: children nested in call order, factories
 * limited to one container and one exact class, auto-add turned off on panels and scroll panes,
 * and windows, which need auto-add off. Each test makes fresh containers, so no registry setting
 * carries over between tests.
 */
package ca.weblite.swinky

import ca.weblite.swinky.extensions.setAutoAddEnabled
import ca.weblite.swinky.extensions.setFactoryForComponent
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.JPasswordField
import javax.swing.JScrollPane
import javax.swing.JTextField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SwingBuildersTest {
    /**
     * Its type alone shows that the registered factory, not the default constructor, made the
     * button.
     */
    class FancyButton : JButton()

    @Test
    fun nestedBuildersBuildATreeInOrder() {
        val root = JPanel()
        lateinit var field: JTextField
        /**
         * The lambdas run with the new panel as receiver, so the label, field and button go into
         * it, not into root.
         */
        val panel = root.panel {
            label { text = "Name" }
            field = textField { columns = 20 }
            button { text = "OK" }
        }
        assertEquals(listOf(panel), root.components.toList())
        assertEquals(listOf("JLabel", "JTextField", "JButton"), panel.components.map { it.javaClass.simpleName })
        /**
         * Index 1 is the text field because children are expected in call order.
         */
        assertSame(field, panel.getComponent(1))
        assertEquals(20, field.columns)
        assertEquals("OK", (panel.getComponent(2) as JButton).text)
    }

    @Test
    fun factoryServesOnlyItsContainerAndExactClass() {
        val withFactory = JPanel()
        setFactoryForComponent(withFactory, JButton::class.java) { FancyButton() }
        setFactoryForComponent(withFactory, JTextField::class.java) { JTextField("from factory") }
        assertTrue(withFactory.button {} is FancyButton)
        // JPasswordField extends JTextField, yet the JTextField factory is not used, since lookup
        // is by exact class.
        assertEquals(JPasswordField::class.java, withFactory.passwordField {}.javaClass)
        // A fresh panel has no factories, so the plain class is built.
        assertEquals(JButton::class.java, JPanel().button {}.javaClass)
        assertEquals(JComboBox::class.java, withFactory.comboBox<String> {}.javaClass)
    }

    @Test
    fun autoAddOffKeepsTheComponentOutAndRecordsItsParent() {
        val parent = JPanel()
        setAutoAddEnabled(parent, false)
        val panel = parent.panel { button {} }
        assertEquals(0, parent.componentCount)
        // The parent is still recorded under this client property while auto-add is off, and the
        // panel's own children are added as usual.
        assertSame(parent, panel.getClientProperty("swinky.Container"))
        assertEquals(1, panel.componentCount)

        val pane = JScrollPane()
        setAutoAddEnabled(pane, false)
        val area = pane.textArea {}
        // With auto-add off, a scroll pane's built component is expected to become its viewport
        // view; the next builder then replaces it, leaving the text area without a parent.
        assertSame(area, pane.viewportView)
        val table = pane.table {}
        assertSame(table, pane.viewport.view)
        assertNull(area.parent)

        val late = JPanel()
        // The setting is turned off inside the block and still keeps the button out, so it is
        // expected to be read after the block runs.
        late.button { setAutoAddEnabled(late, false) }
        assertEquals(0, late.componentCount)
    }

    @Test
    fun windowsNeedAutoAddOff() {
        val parent = JPanel()
        // With auto-add on, building a window is expected to throw IllegalArgumentException, and
        // dispose runs only if it does not.
        assertThrows(IllegalArgumentException::class.java) { parent.frame {}.dispose() }
        setAutoAddEnabled(parent, false)
        val windows = listOf(parent.frame { title = "F" }, parent.dialog {}, parent.window {})
        assertEquals("F", (windows[0] as JFrame).title)
        assertEquals(0, parent.componentCount)
        // Releases the native resources of windows that were never shown.
        windows.forEach { it.dispose() }
    }
}
