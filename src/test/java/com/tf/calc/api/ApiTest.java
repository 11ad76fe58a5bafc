/*
 * Drives the document API against a visible calc frame over a book, checking that book-view
 * actions move the selection, that settings apply as undoable edits, that dialogs change state
 * only on OK, and that save, save-as and print write the expected files. Before each test the
 * view's "boolean ASync" property is set to false and the frame is shown; after each test every
 * window is disposed. Each test that answers a dialog starts answer before the API call that opens
 * it. Saved books are read back as properties.
 */
package com.tf.calc.api;

import com.tf.calc.doc.EditableCalcDocument;
import com.tf.calc.view.CalcFrame;
import com.tf.common.util.ResourceStrings;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcBook;
import com.tf.cvcalc.doc.CalcSettings;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.SheetRange;

import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import javax.swing.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class ApiTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit creates a new instance for each test, so each test gets its own book, its first
	 * document, a frame over the book and an API over both.
	 */
	private CalcBook book = new CalcBook();
	private EditableCalcDocument document = (EditableCalcDocument) book.getDocument(0);
	private CalcFrame frame = new CalcFrame(new CalcApplication(), book);
	private DocumentApi api = new DocumentApi(frame, book);
	private String path;

	@Before
	public void open() {
		frame.getBookView().getProperties().put("boolean ASync", false);
		frame.setVisible(true);
		path = new File(folder.getRoot(), "book.calc").getPath();
	}

	@After
	public void close() {
		// Disposing every window, including the frames and dialogs the tests or Example.main
		// opened, keeps them from carrying into the next test.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	// answers the next dialog, once shown, from another thread
	private static void answer(Consumer<JOptionPane> answer) {
		// The watcher polls every 0.2 s for a showing JDialog and waits another 0.2 s before
		// reading it. It then hands the option pane to the callback and stops.
		new Thread(() -> {
			for (;;) {
				LockSupport.parkNanos(200_000_000);
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isDisplayable() && window.isShowing()) {
						LockSupport.parkNanos(200_000_000);
						JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
						// The callback runs on the event dispatch thread because it changes Swing
						// components, and setting the pane's value closes its dialog.
						SwingUtilities.invokeLater(() -> answer.accept(pane));
						return;
					}
				}
			}
		}).start();
	}

	/**
	 * Reads a saved book as a Properties file, so keys such as "0:name" or "saveType" can be
	 * looked up directly.
	 */
	private static Properties load(String path) throws Exception {
		Properties saved = new Properties();
		try (FileReader reader = new FileReader(path)) {
			saved.load(reader);
		}
		return saved;
	}

	@Test
	public void bookViewActionsSelectTheirTarget() {
		document.defineName("a", new CellSelection(0, 0, 1, 1));
		document.defineName("b", new CellSelection(4, 3, 5, 3));
		BookViewApi view = (BookViewApi) api.getBookView(0);
		view.setAction(new SheetRange(0, new CellSelection(2, 2, 3, 3)));
		view.runAction();
		assertTrue(frame.getBookView().getSheetView().isCellSelected(3, 3));
		view.setAction("a");
		view.runAction();
		assertEquals(new CellSelection(0, 0, 1, 1), document.getSelection());
		// Names a and b are joined; the result (0,0,5,3) is the box that bounds a (0,0,1,1) and b
		// (4,3,5,3).
		view.setAction(new String[] { "a", "unknown", "b" });
		view.runAction();
		// A name that is not defined must leave the selection as the array run set it.
		view.setAction("unknown");
		view.runAction();
		assertEquals(new CellSelection(0, 0, 5, 3), document.getSelection());
		view.clearSelection();
		assertNull(document.getSelection());
	}

	// each setter that has a getter, with that getter and a value other than the unset one
	private static Map<Method, Object[]> setters() {
		Map<Class<?>, Object> values = Map.of(boolean.class, true, String.class, "Sheet", byte.class, (byte) 3,
				short.class, (short) 90, int.class, 4, float.class, 1.5f);
		Map<Method, Object[]> setters = new HashMap<>();
		for (Method setter : WorkbookSettingsApi.class.getDeclaredMethods()) {
			try {
				// For example, setPrecision becomes getPrecision. Setters without a public
				// no-argument getter of that name land in the empty catch and are left out.
				Method getter = CalcSettings.class.getMethod(setter.getName().replace("set", "get"));
				setters.put(setter, new Object[] { getter, values.get(setter.getParameterTypes()[0]) });
			} catch (NoSuchMethodException e) {
			}
		}
		return setters;
	}

	@Test
	public void settingsApplyToTheSelectionAsOneUndoableEdit() throws Exception {
		CellSelection cells = new CellSelection(2, 1, 3, 2);
		// Reads back the settings of the single cell (3,2), which is the selection's second
		// corner.
		CalcSettings last = new CalcSettings(document, new CellSelection(3, 2, 3, 2));
		WorkbookSettingsApi all = new WorkbookSettingsApi(frame, document, cells);
		Map<Method, Object[]> setters = setters();
		// A setter that lost its getter would drop out of the map silently; the fixed count of 35
		// catches that.
		assertEquals(35, setters.size());
		for (Map.Entry<Method, Object[]> setter : setters.entrySet()) {
			Object value = setter.getValue()[1];
			// A fresh API for each setter, so each apply carries one setting and one undo step
			// removes it.
			WorkbookSettingsApi one = new WorkbookSettingsApi(frame, document, cells);
			setter.getKey().invoke(one, value);
			setter.getKey().invoke(all, value);
			one.applySettings();
			Method getter = (Method) setter.getValue()[0];
			// Boolean settings read back as 1, so true is compared with 1. The getter's name is
			// the failure message.
			assertEquals(getter.getName(), value == Boolean.TRUE ? 1 : value, getter.invoke(last));
			api.undoSteps(1);
		}
		assertEquals(Map.of(), document.getValues());
		all.applySettings();
		Map<String, Object> after = new HashMap<>(document.getValues());
		// 90 is the short test value; the width returns to 75 once the edit is undone.
		assertEquals(90, frame.getBookView().getSheetView().getColumnModel().getColumn(2).getPreferredWidth());
		// This asks for more undo steps than there are edits; the stack must then be empty, and
		// one redo restores every value.
		api.undoSteps(5);
		assertFalse(api.hasUndo());
		assertEquals(Map.of(), document.getValues());
		assertEquals(75, frame.getBookView().getSheetView().getColumnModel().getColumn(2).getPreferredWidth());
		assertTrue(api.hasRedo());
		api.redoSteps(1);
		assertEquals(after, document.getValues());
		// Each setter gets the value that now stands on (3,2). The test requires that no value key
		// naming cell 4,2 is written.
		WorkbookSettingsApi again = new WorkbookSettingsApi(frame, document, new CellSelection(3, 2, 4, 2));
		for (Map.Entry<Method, Object[]> setter : setters.entrySet()) {
			setter.getKey().invoke(again, setter.getValue()[1]);
		}
		again.applySettings();
		assertFalse("setters given the standing values apply nothing", document.getValues().keySet().toString().contains("!4,2!"));
	}

	@Test
	public void dialogsChangeTheSelectionOnOkOnly() {
		// The index into the pane's message array picks which field each answer changes.
		document.setSelection(new CellSelection(1, 1, 2, 2));
		answer(pane -> {
			((JSpinner) ((Object[]) pane.getMessage())[1]).setValue(3);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		api.openFormatDialog();
		answer(pane -> {
			((JComboBox<?>) ((Object[]) pane.getMessage())[1]).setSelectedIndex(2);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		api.openStyleDialog();
		answer(pane -> {
			((JCheckBox) ((Object[]) pane.getMessage())[0]).setSelected(false);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		api.openOptionsDialog();
		// The cancelled dialog's precision of 5 must not stick; the cell still reports 3.
		answer(pane -> {
			((JSpinner) ((Object[]) pane.getMessage())[1]).setValue(5);
			pane.setValue(JOptionPane.CANCEL_OPTION);
		});
		api.openFormatDialog();
		// (2,2) is the second corner of the selection, so it carries what the confirmed dialogs
		// applied.
		CalcSettings cell = new CalcSettings(document, new CellSelection(2, 2, 2, 2));
		assertEquals(3, cell.getPrecision());
		assertEquals(2, cell.getFontStyle());
		assertEquals(false, document.getValues().get("autoCalc"));
	}

	@Test
	public void saveAsWritesTheBookAndSaveWritesItAgainKeepingTheOldFile() throws Exception {
		// With no path yet, save writes no file into the folder.
		api.save(0);
		assertEquals(0, folder.getRoot().list().length);
		document.getValues().put("name", "first");
		api.saveAs(path, 2);
		document.getValues().put("name", "second");
		// Saving over an existing file keeps the previous contents, written with save type 2, as
		// path + ".bak".
		api.saveAs(path, 0);
		assertEquals("first", load(path + ".bak").get("0:name"));
		assertEquals("2", load(path + ".bak").get("saveType"));
		document.getValues().put("name", "third");
		// A plain save reuses the last save-as path, moving "second" into the backup.
		api.save(0);
		assertEquals("third", load(path).get("0:name"));
		assertEquals("second", load(path + ".bak").get("0:name"));
	}

	@Test
	public void saveAsOverAnotherOpenBooksPathShowsTheMessageAndWritesNothing() throws Exception {
		// runs first: the first temp file fixes the temp folder for the run
		File temp = new File(folder.getRoot() + "-temp");
		// The temp folder does not exist yet, so the first save-as must fail with IOException;
		// once it is created, the same call succeeds.
		System.setProperty("java.io.tmpdir", temp.getPath());
		assertThrows(IOException.class, () -> api.saveAs(path, 0));
		temp.mkdir();
		temp.deleteOnExit();
		api.saveAs(path, 0);
		CalcBook other = new CalcBook();
		other.getDocument(0).getValues().put("name", "other");
		String[] shown = new String[1];
		answer(pane -> {
			shown[0] = (String) pane.getMessage();
			pane.setValue(JOptionPane.OK_OPTION);
		});
		// A second book with its own frame saves to the path the first book holds.
		new DocumentApi(new CalcFrame(frame.getApplication(), other), other).saveAs(path, 0);
		assertEquals(ResourceStrings.getString("SAVE_ERROR_CONFLICT_FILENAME"), shown[0]);
		// The file is still the one the first book wrote, which has no name value.
		assertNull(load(path).get("0:name"));
	}

	@Test
	public void printBookWritesThePageAsPostScript() throws Exception {
		File printed = folder.newFile("page.ps");
		// The default print service streams PostScript to the file named by printer.file, so the
		// page can be read back and checked.
		System.setProperty("printer.file", printed.getPath());
		api.printBook(300);
		String postScript = Files.readString(printed.toPath());
		assertTrue(postScript.startsWith("%!PS") && postScript.contains("showpage"));
	}

	@Test
	public void exampleSelectsTheNameAndSavesItsSettings() throws Exception {
		String saved = new File(folder.getRoot(), "example.calc").getPath();
		Example.main(new String[] { saved });
		// Polls up to 100 times at 50 ms, about 5 s, until the active frame's view records a path.
		for (int i = 0; i < 100 && CalcFrame.getActive().getBookView().getProperties().getString("String Path", null) == null; i++) {
			Thread.sleep(50);
		}
		assertEquals("120", load(saved).get("0:0!4,2!columnWidth"));
		assertEquals("2", load(saved).get("0:0!1,1!precision"));
	}
}
