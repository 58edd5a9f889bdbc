/*
 * Runs extraction from the command line, taking the path, the backup flag and the encoding as
 * arguments, and reading the path from standard input when it is missing. It builds a
 * ControllerConfig and hands the file or directory to ExtractorUtils. It then prints each view's
 * path and one line per event with its name, its evaluation label from ExtractorService and its
 * owner key.
 */
package com.brivavia.ide.jscontroller.extractor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ExtractorCommand {
	public static void main(String[] args) {
		try {
			String filePath = null;
			String encoding = "UTF-8";
			boolean backupJS = true;
			if (args.length > 0) {
				filePath = args[0];
			}
			if (args.length > 1) {
				try {
					// Any text other than "true", ignoring case, turns backup off.
					backupJS = Boolean.parseBoolean(args[1]);
				} catch (Exception e) {
				}

			}
			if (args.length > 2) {
				encoding = args[2];
			}
			if (StringUtils.isBlank(filePath)) {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				System.out.println("请输入路径(回车确认):");
				filePath = in.readLine();
				in.close();
			}
			if (StringUtils.isNotBlank(filePath)) {
				System.out.println("----------------------开始处理----------------------");
				// A path given as "file:\C:\views" loses its six-character prefix and becomes
				// "C:\views".
				if (filePath.startsWith("file:\\")) {
					filePath = filePath.substring(6);
				}
				ExtractorService service = new ExtractorService();
				Map<String, String> eval = service.getEvaluations();
				ControllerConfig config = new ControllerConfig();
				config.setBackupJS(backupJS);
				if (StringUtils.isNotBlank(encoding)) {
					config.setEncoding(encoding);
				}
				List<Message> messages = ExtractorUtils.extractorFile(new File(filePath), config);
				for (Message message : messages) {
					System.out.println(message.getFilePath());
					for (Message subMessage : message.getMessages()) {
						System.out.println("\t" + subMessage.getEventName() + "\t" + eval.get(subMessage.getEvaluation()) + "\t" + subMessage.getOwnerName());
					}
				}
				System.out.println("----------------------处理结束!---------------------");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
