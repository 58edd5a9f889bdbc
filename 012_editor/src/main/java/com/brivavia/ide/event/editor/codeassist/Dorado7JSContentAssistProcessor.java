/*
 * Works from a static DoradoContentCodeAssist singleton that load fills once per JVM through two
 * readers. computeCompletionProposals scans back from the caret for a dotted word. If the word
 * holds a dot, it asks addMembers for the object's members. It then asks addNames for keywords and
 * global functions. Each match is turned into a proposal by propose, and the list is sorted
 * case-insensitively by display string. The viewer, adaptable and context passed to the
 * constructor are only stored.
 */
package com.brivavia.ide.event.editor.codeassist;

import com.aptana.ide.editors.unified.EditorFileContext;
import com.brivavia.ide.event.editor.ClientEventUnifiedViewer;
import com.brivavia.ide.event.editor.GlobalCodeAssistReader;
import com.brivavia.ide.event.editor.OtherCodeAssistReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

/**
 * Proposes the names of DoradoContentCodeAssist for the dotted word before the caret: the
 * global keywords, global functions and documented objects that start with it, and after
 * "object." the methods, properties and attributes of that object. The assist data is read from
 * the bundle's jsdoc/symbols files the first time a processor is made.
 */
public class Dorado7JSContentAssistProcessor implements IContentAssistProcessor {
	/**
	 * Shared by every processor and guarded by the synchronized load, so the readers run once
	 * however many processors are made.
	 */
	private static boolean loaded;

	private ClientEventUnifiedViewer viewer;
	private IAdaptable adaptable;
	private EditorFileContext context;

	public Dorado7JSContentAssistProcessor(ClientEventUnifiedViewer viewer, IAdaptable adaptable, EditorFileContext context) {
		this.viewer = viewer;
		this.adaptable = adaptable;
		this.context = context;
		load();
	}

	private static synchronized void load() {
		if (!loaded) {
			// The flag is set before reading, so a reader that throws is not run again by later
			// processors.
			loaded = true;
			new GlobalCodeAssistReader().readCodeAssist();
			new OtherCodeAssistReader().readCodeAssist();
		}
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer textViewer, int offset) {
		String text;
		try {
			// Only the text from the start of the document up to the caret is needed to find the
			// word being typed.
			text = textViewer.getDocument().get(0, offset);
		} catch (BadLocationException e) {
			// An offset outside the document yields no proposals.
			return new ICompletionProposal[0];
		}
		int start = offset;
		// Walks back over identifier characters and dots; for "x = dorado.Ob" with the caret at
		// the end, start stops after the space and word is "dorado.Ob".
		while (start > 0 && (Character.isJavaIdentifierPart(text.charAt(start - 1)) || text.charAt(start - 1) == '.')) {
			start--;
		}
		String word = text.substring(start);
		DoradoContentCodeAssist assist = DoradoContentCodeAssist.getInstance();
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		if (word.indexOf('.') >= 0) {
			// The split is at the last dot, so "a.b.c" gives object "a.b" and prefix "c"; a word
			// ending in "." gives an empty prefix, which matches every member.
			String object = StringUtils.substringBeforeLast(word, ".");
			String prefix = StringUtils.substringAfterLast(word, ".");
			// get returns whatever the map holds, null for an unknown object, and addMembers
			// ignores anything that is not a JSONArray.
			addMembers(proposals, assist.getMethodsCodeAssist().get(object), prefix, offset, true);
			addMembers(proposals, assist.getPropertiesAssist().get(object), prefix, offset, false);
			addMembers(proposals, assist.getAttributesCodeAssist().get(object), prefix, offset, false);
		}
		// Keywords and global functions are matched against the whole word, dots included, so they
		// are offered for dotted words too.
		addNames(proposals, assist.getKeyWordsCodeAssist(), word, offset, false);
		addNames(proposals, assist.getGlobalMethodsCodeAssist(), word, offset, true);
		// Sorting by display string mixes members, keywords and functions in one alphabetical
		// list, ignoring case.
		Collections.sort(proposals, new Comparator<ICompletionProposal>() {
			public int compare(ICompletionProposal p1, ICompletionProposal p2) {
				return p1.getDisplayString().compareToIgnoreCase(p2.getDisplayString());
			}
		});
		return proposals.toArray(new ICompletionProposal[proposals.size()]);
	}

	private void addMembers(List<ICompletionProposal> proposals, Object members, String prefix, int offset, boolean method) {
		if (!(members instanceof JSONArray)) {
			return;
		}
		for (Object member : (JSONArray) members) {
			String name = ((JSONObject) member).optString("name");
			// Unlike addNames, a member whose name equals the prefix is still proposed.
			if (name.startsWith(prefix)) {
				// Only the typed prefix is replaced; with the caret at 13 and prefix "Ob", the
				// range starts at 11 with length 2.
				proposals.add(propose((JSONObject) member, name, offset - prefix.length(), prefix.length(), method));
			}
		}
	}

	private void addNames(List<ICompletionProposal> proposals, Map<?, ?> names, String word, int offset, boolean method) {
		for (Map.Entry<?, ?> entry : names.entrySet()) {
			String name = (String) entry.getKey();
			// A name equal to the word has nothing left to complete, and entries without a
			// JSONObject doc cannot build a proposal, so both are skipped; an empty word matches
			// every name.
			if (name.startsWith(word) && name.length() > word.length() && entry.getValue() instanceof JSONObject) {
				proposals.add(propose((JSONObject) entry.getValue(), name, offset - word.length(), word.length(), method));
			}
		}
	}

	/**
	 * A method is inserted with its parentheses, the caret inside them when it takes parameters;
	 * the display string shows the parameters, the return type and the owner.
	 */
	private ICompletionProposal propose(JSONObject doc, String name, int replaceOffset, int replaceLength, boolean method) {
		StringBuilder display = new StringBuilder(name);
		String replacement = name;
		int cursor = name.length();
		if (method) {
			List<String> params = new ArrayList<String>();
			Object array = doc.opt("params");
			if (array instanceof JSONArray) {
				for (Object param : (JSONArray) array) {
					String paramName = ((JSONObject) param).optString("name");
					// Parameter names containing a dot are left out of the parameter list.
					if (paramName.indexOf('.') < 0) {
						// trim drops the leading space when a parameter has no type, leaving just
						// its name.
						params.add((((JSONObject) param).optString("type") + " " + paramName).trim());
					}
				}
			}
			display.append('(').append(StringUtils.join(params, ", ")).append(')');
			Object returns = doc.opt("returns");
			if (returns instanceof JSONObject) {
				display.append(" : ").append(((JSONObject) returns).optString("type"));
			}
			replacement = name + "()";
			// For "get" with parameters the replacement is "get()" and the cursor is 4, between
			// the parentheses; without parameters it is 5, after them.
			cursor = params.isEmpty() ? replacement.length() : name.length() + 1;
		} else if (doc.opt("type") instanceof String) {
			display.append(" : ").append(doc.optString("type"));
		}
		String memberOf = doc.optString("memberOf");
		if (memberOf.length() > 0) {
			display.append(" - ").append(memberOf);
		}
		// optString gives "" when desc is absent, which the length check below turns into no
		// additional info.
		String desc = StringUtils.replace(doc.optString("desc"), "\r", "<br>");
		// No image and no context information are attached to the proposal.
		return new CompletionProposal(replacement, replaceOffset, replaceLength, cursor, null, display.toString(), null,
				desc.length() > 0 ? desc : null);
	}

	/**
	 * No context information is offered, and the remaining context and error hooks below also
	 * return null.
	 */
	public IContextInformation[] computeContextInformation(ITextViewer textViewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		// Typing "." opens the proposals automatically, which is the point where member completion
		// starts.
		return new char[] { '.' };
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
