/*
 * Splits a document into partitions: text from "//" to the end of its line becomes a COMMENT
 * partition, and everything else stays in the default partition.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer.scanners;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

public class DoradoPartitionScanner extends RuleBasedPartitionScanner {

    public final static String COMMENT = "_comment";

    public DoradoPartitionScanner() {
		
		IToken comment = new Token(COMMENT);

		List rules = new ArrayList();

		// A null end sequence lets the line end close the comment, and end of input closes it too.
		rules.add(new SingleLineRule("//", null, comment, '\0', true));

		setPredicateRules((IPredicateRule[]) rules
				.toArray(new IPredicateRule[rules.size()]));
	}

}
