/*
 * Checks that admin.prepareCodebase derives the configuration-file URL and the resources URL from
 * a folder's code base, and that strings then load from resources.xml. An unknown key comes back
 * as the key itself.
 */
package tq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import tq.utils.RES;
import tq.utils.UnixNames;

class StartTest
{
	@Test
	void prepareCodebaseFindsTheResourcesAndTheConfiguration() throws Exception
	{
		File folder = Files.createTempDirectory("tqstart").toFile();
		ServerFixture.copy(Paths.get("install"), folder.toPath());
		String codeBase = folder.toURI().toString();

		admin.prepareCodebase(codeBase, false);

		assertEquals(codeBase + "tq.properties", admin.sConfigFileName);
		assertEquals(codeBase + "resources/", admin.sCodeBase);
		RES.sResourceFileName = UnixNames.localString(admin.sCodeBase + "resources.xml");
		RES.parse();
		assertEquals("Copyright (c) Typequick Pty Ltd. All rights reserved.", RES.s("TQClientCopyright"));
		assertEquals("No such key", RES.s("No such key"));
	}
}
