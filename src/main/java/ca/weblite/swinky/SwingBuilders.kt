/*
 * Kotlin builder functions on any AWT Container, one per Swing component type, each creating a
 * component, configuring it and then attaching it to the receiver. Most functions first ask
 * getFactoryForComponent for a creator keyed by the receiver and the component class, and fall
 * back to a reflective no-argument constructor when none is returned. The init lambda runs with
 * the new component as receiver before any attaching, so nested builder calls inside it fill that
 * component first. When isAutoAddEnabled(receiver) is true the component is added; otherwise it is
 * only tagged and, inside a JScrollPane, set as the view. The comboBox, layer and list builders
 * skip the factory lookup and the tagging.
 */
package ca.weblite.swinky

import ca.weblite.swinky.extensions.getFactoryForComponent
import ca.weblite.swinky.extensions.isAutoAddEnabled

import java.awt.Component
import java.awt.Container

import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JDesktopPane
import javax.swing.JDialog
import javax.swing.JEditorPane
import javax.swing.JFrame
import javax.swing.JInternalFrame
import javax.swing.JLabel
import javax.swing.JLayer
import javax.swing.JList
import javax.swing.JMenuBar
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JPasswordField
import javax.swing.JPopupMenu
import javax.swing.JProgressBar
import javax.swing.JRadioButton
import javax.swing.JRootPane
import javax.swing.JScrollBar
import javax.swing.JScrollPane
import javax.swing.JSeparator
import javax.swing.JSlider
import javax.swing.JSpinner
import javax.swing.JSplitPane
import javax.swing.JTabbedPane
import javax.swing.JTable
import javax.swing.JTextArea
import javax.swing.JTextField
import javax.swing.JTextPane
import javax.swing.JToggleButton
import javax.swing.JToolBar
import javax.swing.JToolTip
import javax.swing.JTree
import javax.swing.JViewport
import javax.swing.JWindow

/**
 * Each non-generic builder below follows this same sequence, changing only the component class.
 * Calling panel { button { text = "OK" } } builds the button with the new panel as its receiver
 * container, and the panel's own attach decision is made only after its init has returned.
 */
fun Container.button(init : JButton.()->Unit = {}) : JButton {
    // A null result from getFactoryForComponent, or no factory at all, drops through the elvis
    // operator to reflection on the class literal. Because the lookup receives this container,
    // different containers can yield different JButton creators. Reflection needs an accessible
    // no-argument constructor and rethrows any failure from it.
    val button = getFactoryForComponent(this, JButton::class.java)?.invoke()
        ?: JButton::class.java.getDeclaredConstructor().newInstance()
    // Init runs before the add so properties and children set inside the block exist when the
    // container lays out its new child.
    button.init()
    // The auto-add decision is made per call against this receiver, so it can differ between
    // containers built in the same tree.
    if (isAutoAddEnabled(this)) {
        this.add(button)
    }
    else if (button is JComponent) {
        // With auto-add off the button is not a child of the receiver, but it still holds a
        // reference to it under this key, readable through getClientProperty.
        button.putClientProperty("swinky.Container", this)
        // Only a JScrollPane receiver gets more than the tag. Other containers leave the component
        // unattached.
        if (this is JScrollPane) {
            // Setting viewportView replaces the pane's current view. With auto-add off, scrollPane
            // { label {}; button {} } ends up showing only the button.
            this.viewportView = button
        }
    }
    // The component is returned whether or not it was attached, so the caller can keep it or add
    // it elsewhere.
    return button
}

/**
 * The class literal passed to getFactoryForComponent is JCheckBox, so only a creator found for
 * that key replaces the reflective constructor.
 */
fun Container.checkBox(init : JCheckBox.()->Unit = {}) : JCheckBox {
    val checkBox = getFactoryForComponent(this, JCheckBox::class.java)?.invoke()
        ?: JCheckBox::class.java.getDeclaredConstructor().newInstance()
    checkBox.init()
    if (isAutoAddEnabled(this)) {
        this.add(checkBox)
    }
    else if (checkBox is JComponent) {
        checkBox.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = checkBox
        }
    }
    return checkBox
}

/**
 * Unlike the non-generic builders, this one calls the JComboBox constructor directly, with no
 * factory lookup. With auto-add off it neither tags the box nor installs it in a JScrollPane, so
 * it comes back fully detached.
 */
fun <E> Container.comboBox(init : JComboBox<E>.()->Unit = {}) : JComboBox<E> {
    val comboBox = JComboBox<E>()
    comboBox.init()
    // There is no else branch, so a false auto-add check leaves the combo box unattached.
    if (isAutoAddEnabled(this)) this.add(comboBox)
    return comboBox
}

fun Container.desktopPane(init : JDesktopPane.()->Unit = {}) : JDesktopPane {
    val desktopPane = getFactoryForComponent(this, JDesktopPane::class.java)?.invoke()
        ?: JDesktopPane::class.java.getDeclaredConstructor().newInstance()
    desktopPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(desktopPane)
    }
    else if (desktopPane is JComponent) {
        desktopPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = desktopPane
        }
    }
    return desktopPane
}

/**
 * JDialog is not a JComponent, so when auto-add is off the else branch does nothing. The dialog is
 * returned configured but neither tagged nor placed in a viewport.
 */
fun Container.dialog(init : JDialog.()->Unit = {}) : JDialog {
    val dialog = getFactoryForComponent(this, JDialog::class.java)?.invoke()
        ?: JDialog::class.java.getDeclaredConstructor().newInstance()
    dialog.init()
    if (isAutoAddEnabled(this)) {
        this.add(dialog)
    }
    else if (dialog is JComponent) {
        dialog.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = dialog
        }
    }
    return dialog
}

fun Container.editorPane(init : JEditorPane.()->Unit = {}) : JEditorPane {
    val editorPane = getFactoryForComponent(this, JEditorPane::class.java)?.invoke()
        ?: JEditorPane::class.java.getDeclaredConstructor().newInstance()
    editorPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(editorPane)
    }
    else if (editorPane is JComponent) {
        editorPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = editorPane
        }
    }
    return editorPane
}

/**
 * JFrame also falls outside JComponent, so with auto-add off this builder only creates,
 * initialises and returns the frame.
 */
fun Container.frame(init : JFrame.()->Unit = {}) : JFrame {
    val frame = getFactoryForComponent(this, JFrame::class.java)?.invoke()
        ?: JFrame::class.java.getDeclaredConstructor().newInstance()
    frame.init()
    if (isAutoAddEnabled(this)) {
        this.add(frame)
    }
    else if (frame is JComponent) {
        frame.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = frame
        }
    }
    return frame
}

/**
 * JInternalFrame is a JComponent, so unlike frame and dialog it receives the client-property tag
 * when auto-add is off.
 */
fun Container.internalFrame(init : JInternalFrame.()->Unit = {}) : JInternalFrame {
    val internalFrame = getFactoryForComponent(this, JInternalFrame::class.java)?.invoke()
        ?: JInternalFrame::class.java.getDeclaredConstructor().newInstance()
    internalFrame.init()
    if (isAutoAddEnabled(this)) {
        this.add(internalFrame)
    }
    else if (internalFrame is JComponent) {
        internalFrame.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = internalFrame
        }
    }
    return internalFrame
}

fun Container.label(init : JLabel.()->Unit = {}) : JLabel {
    val label = getFactoryForComponent(this, JLabel::class.java)?.invoke()
        ?: JLabel::class.java.getDeclaredConstructor().newInstance()
    label.init()
    if (isAutoAddEnabled(this)) {
        this.add(label)
    }
    else if (label is JComponent) {
        label.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = label
        }
    }
    return label
}

/**
 * Built with the no-argument JLayer constructor, so the layer starts with no view. Any view has to
 * be set inside init. As with comboBox and list, there is no factory lookup and no non-auto-add
 * handling.
 */
fun <V : Component> Container.layer(init : JLayer<V>.()->Unit = {}) : JLayer<V> {
    val layer = JLayer<V>()
    layer.init()
    if (isAutoAddEnabled(this)) {
        this.add(layer)
    }
    return layer
}

/**
 * The list is created empty and typed only by E. Items or a model must be supplied in init, since
 * the constructor receives none.
 */
fun <E> Container.list(init : JList<E>.()->Unit = {}) : JList<E> {
    val list = JList<E>()
    list.init()
    if (isAutoAddEnabled(this)) {
        this.add(list)
    }
    return list
}

fun Container.menuBar(init : JMenuBar.()->Unit = {}) : JMenuBar {
    val menuBar = getFactoryForComponent(this, JMenuBar::class.java)?.invoke()
        ?: JMenuBar::class.java.getDeclaredConstructor().newInstance()
    menuBar.init()
    if (isAutoAddEnabled(this)) {
        this.add(menuBar)
    }
    else if (menuBar is JComponent) {
        menuBar.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = menuBar
        }
    }
    return menuBar
}

fun Container.optionPane(init : JOptionPane.()->Unit = {}) : JOptionPane {
    val optionPane = getFactoryForComponent(this, JOptionPane::class.java)?.invoke()
        ?: JOptionPane::class.java.getDeclaredConstructor().newInstance()
    optionPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(optionPane)
    }
    else if (optionPane is JComponent) {
        optionPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = optionPane
        }
    }
    return optionPane
}

fun Container.panel(init : JPanel.()->Unit = {}) : JPanel {
    val panel = getFactoryForComponent(this, JPanel::class.java)?.invoke()
        ?: JPanel::class.java.getDeclaredConstructor().newInstance()
    panel.init()
    if (isAutoAddEnabled(this)) {
        this.add(panel)
    }
    else if (panel is JComponent) {
        panel.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = panel
        }
    }
    return panel
}

fun Container.passwordField(init : JPasswordField.()->Unit = {}) : JPasswordField {
    // Same flow as button. Any echo character or text is set in init, because the password field
    // is created before it, through the factory or the reflective constructor.
    val passwordField = getFactoryForComponent(this, JPasswordField::class.java)?.invoke()
        ?: JPasswordField::class.java.getDeclaredConstructor().newInstance()
    passwordField.init()
    if (isAutoAddEnabled(this)) {
        this.add(passwordField)
    }
    else if (passwordField is JComponent) {
        passwordField.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = passwordField
        }
    }
    return passwordField
}

fun Container.popupMenu(init : JPopupMenu.()->Unit = {}) : JPopupMenu {
    val popupMenu = getFactoryForComponent(this, JPopupMenu::class.java)?.invoke()
        ?: JPopupMenu::class.java.getDeclaredConstructor().newInstance()
    popupMenu.init()
    if (isAutoAddEnabled(this)) {
        this.add(popupMenu)
    }
    else if (popupMenu is JComponent) {
        popupMenu.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = popupMenu
        }
    }
    return popupMenu
}

fun Container.progressBar(init : JProgressBar.()->Unit = {}) : JProgressBar {
    val progressBar = getFactoryForComponent(this, JProgressBar::class.java)?.invoke()
        ?: JProgressBar::class.java.getDeclaredConstructor().newInstance()
    progressBar.init()
    if (isAutoAddEnabled(this)) {
        this.add(progressBar)
    }
    else if (progressBar is JComponent) {
        progressBar.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = progressBar
        }
    }
    return progressBar
}

fun Container.radioButton(init : JRadioButton.()->Unit = {}) : JRadioButton {
    val radioButton = getFactoryForComponent(this, JRadioButton::class.java)?.invoke()
        ?: JRadioButton::class.java.getDeclaredConstructor().newInstance()
    radioButton.init()
    if (isAutoAddEnabled(this)) {
        this.add(radioButton)
    }
    else if (radioButton is JComponent) {
        radioButton.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = radioButton
        }
    }
    return radioButton
}

fun Container.rootPane(init : JRootPane.()->Unit = {}) : JRootPane {
    val rootPane = getFactoryForComponent(this, JRootPane::class.java)?.invoke()
        ?: JRootPane::class.java.getDeclaredConstructor().newInstance()
    rootPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(rootPane)
    }
    else if (rootPane is JComponent) {
        rootPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = rootPane
        }
    }
    return rootPane
}

fun Container.scrollBar(init : JScrollBar.()->Unit = {}) : JScrollBar {
    val scrollBar = getFactoryForComponent(this, JScrollBar::class.java)?.invoke()
        ?: JScrollBar::class.java.getDeclaredConstructor().newInstance()
    scrollBar.init()
    if (isAutoAddEnabled(this)) {
        this.add(scrollBar)
    }
    else if (scrollBar is JComponent) {
        scrollBar.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = scrollBar
        }
    }
    return scrollBar
}

/**
 * When the receiver is itself a JScrollPane and auto-add is off, the new scroll pane becomes the
 * outer pane's view. Its own init has already run by then, so a table built inside it is already
 * in its viewport.
 */
fun Container.scrollPane(init : JScrollPane.()->Unit = {}) : JScrollPane {
    val scrollPane = getFactoryForComponent(this, JScrollPane::class.java)?.invoke()
        ?: JScrollPane::class.java.getDeclaredConstructor().newInstance()
    scrollPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(scrollPane)
    }
    else if (scrollPane is JComponent) {
        scrollPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            // This replaces whatever view the outer pane had before, following the same
            // last-one-wins rule as the other builders.
            this.viewportView = scrollPane
        }
    }
    return scrollPane
}

fun Container.separator(init : JSeparator.()->Unit = {}) : JSeparator {
    val separator = getFactoryForComponent(this, JSeparator::class.java)?.invoke()
        ?: JSeparator::class.java.getDeclaredConstructor().newInstance()
    separator.init()
    if (isAutoAddEnabled(this)) {
        this.add(separator)
    }
    else if (separator is JComponent) {
        separator.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = separator
        }
    }
    return separator
}

fun Container.slider(init : JSlider.()->Unit = {}) : JSlider {
    val slider = getFactoryForComponent(this, JSlider::class.java)?.invoke()
        ?: JSlider::class.java.getDeclaredConstructor().newInstance()
    slider.init()
    if (isAutoAddEnabled(this)) {
        this.add(slider)
    }
    else if (slider is JComponent) {
        slider.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = slider
        }
    }
    return slider
}

fun Container.spinner(init : JSpinner.()->Unit = {}) : JSpinner {
    val spinner = getFactoryForComponent(this, JSpinner::class.java)?.invoke()
        ?: JSpinner::class.java.getDeclaredConstructor().newInstance()
    spinner.init()
    if (isAutoAddEnabled(this)) {
        this.add(spinner)
    }
    else if (spinner is JComponent) {
        spinner.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = spinner
        }
    }
    return spinner
}

fun Container.splitPane(init : JSplitPane.()->Unit = {}) : JSplitPane {
    val splitPane = getFactoryForComponent(this, JSplitPane::class.java)?.invoke()
        ?: JSplitPane::class.java.getDeclaredConstructor().newInstance()
    splitPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(splitPane)
    }
    else if (splitPane is JComponent) {
        splitPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = splitPane
        }
    }
    return splitPane
}

fun Container.tabbedPane(init : JTabbedPane.()->Unit = {}) : JTabbedPane {
    val tabbedPane = getFactoryForComponent(this, JTabbedPane::class.java)?.invoke()
        ?: JTabbedPane::class.java.getDeclaredConstructor().newInstance()
    tabbedPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(tabbedPane)
    }
    else if (tabbedPane is JComponent) {
        tabbedPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = tabbedPane
        }
    }
    return tabbedPane
}

/**
 * With auto-add off, scrollPane { table {} } places the table as the pane's viewport view. With
 * auto-add on, the table is passed to the pane's add method instead.
 */
fun Container.table(init : JTable.()->Unit = {}) : JTable {
    val table = getFactoryForComponent(this, JTable::class.java)?.invoke()
        ?: JTable::class.java.getDeclaredConstructor().newInstance()
    table.init()
    if (isAutoAddEnabled(this)) {
        this.add(table)
    }
    else if (table is JComponent) {
        table.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            // Later builder calls on the same scroll pane with auto-add off replace this table as
            // the view.
            this.viewportView = table
        }
    }
    return table
}

/**
 * The reflective fallback yields an empty text area, so rows, columns and text all come from init.
 */
fun Container.textArea(init : JTextArea.()->Unit = {}) : JTextArea {
    val textArea = getFactoryForComponent(this, JTextArea::class.java)?.invoke()
        ?: JTextArea::class.java.getDeclaredConstructor().newInstance()
    textArea.init()
    if (isAutoAddEnabled(this)) {
        this.add(textArea)
    }
    else if (textArea is JComponent) {
        textArea.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = textArea
        }
    }
    return textArea
}

fun Container.textField(init : JTextField.()->Unit = {}) : JTextField {
    val textField = getFactoryForComponent(this, JTextField::class.java)?.invoke()
        ?: JTextField::class.java.getDeclaredConstructor().newInstance()
    textField.init()
    if (isAutoAddEnabled(this)) {
        this.add(textField)
    }
    else if (textField is JComponent) {
        textField.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = textField
        }
    }
    return textField
}

fun Container.textPane(init : JTextPane.()->Unit = {}) : JTextPane {
    val textPane = getFactoryForComponent(this, JTextPane::class.java)?.invoke()
        ?: JTextPane::class.java.getDeclaredConstructor().newInstance()
    textPane.init()
    if (isAutoAddEnabled(this)) {
        this.add(textPane)
    }
    else if (textPane is JComponent) {
        textPane.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = textPane
        }
    }
    return textPane
}

fun Container.toggleButton(init : JToggleButton.()->Unit = {}) : JToggleButton {
    val toggleButton = getFactoryForComponent(this, JToggleButton::class.java)?.invoke()
        ?: JToggleButton::class.java.getDeclaredConstructor().newInstance()
    toggleButton.init()
    if (isAutoAddEnabled(this)) {
        this.add(toggleButton)
    }
    else if (toggleButton is JComponent) {
        toggleButton.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = toggleButton
        }
    }
    return toggleButton
}

fun Container.toolBar(init : JToolBar.()->Unit = {}) : JToolBar {
    val toolBar = getFactoryForComponent(this, JToolBar::class.java)?.invoke()
        ?: JToolBar::class.java.getDeclaredConstructor().newInstance()
    toolBar.init()
    if (isAutoAddEnabled(this)) {
        this.add(toolBar)
    }
    else if (toolBar is JComponent) {
        toolBar.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = toolBar
        }
    }
    return toolBar
}

fun Container.toolTip(init : JToolTip.()->Unit = {}) : JToolTip {
    val toolTip = getFactoryForComponent(this, JToolTip::class.java)?.invoke()
        ?: JToolTip::class.java.getDeclaredConstructor().newInstance()
    toolTip.init()
    if (isAutoAddEnabled(this)) {
        this.add(toolTip)
    }
    else if (toolTip is JComponent) {
        toolTip.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = toolTip
        }
    }
    return toolTip
}

/**
 * The factory key is JTree. With no factory the no-argument constructor is used, so any model must
 * be set in init.
 */
fun Container.tree(init : JTree.()->Unit = {}) : JTree {
    val tree = getFactoryForComponent(this, JTree::class.java)?.invoke()
        ?: JTree::class.java.getDeclaredConstructor().newInstance()
    tree.init()
    if (isAutoAddEnabled(this)) {
        this.add(tree)
    }
    else if (tree is JComponent) {
        tree.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = tree
        }
    }
    return tree
}

/**
 * With auto-add off inside a JScrollPane, this JViewport becomes the view of the outer pane's own
 * viewport rather than replacing that viewport.
 */
fun Container.viewport(init : JViewport.()->Unit = {}) : JViewport {
    val viewport = getFactoryForComponent(this, JViewport::class.java)?.invoke()
        ?: JViewport::class.java.getDeclaredConstructor().newInstance()
    viewport.init()
    if (isAutoAddEnabled(this)) {
        this.add(viewport)
    }
    else if (viewport is JComponent) {
        viewport.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = viewport
        }
    }
    return viewport
}

/**
 * JWindow is not a JComponent either, so with auto-add off it is only created, initialised and
 * returned, without a tag.
 */
fun Container.window(init : JWindow.()->Unit = {}) : JWindow {
    val window = getFactoryForComponent(this, JWindow::class.java)?.invoke()
        ?: JWindow::class.java.getDeclaredConstructor().newInstance()
    window.init()
    if (isAutoAddEnabled(this)) {
        this.add(window)
    }
    else if (window is JComponent) {
        window.putClientProperty("swinky.Container", this)
        if (this is JScrollPane) {
            this.viewportView = window
        }
    }
    // As with every builder here, the caller gets the same instance that init configured.
    return window
}
