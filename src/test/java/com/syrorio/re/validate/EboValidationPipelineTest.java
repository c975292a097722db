package com.syrorio.re.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.RuleServiceFixture;
import com.syrorio.re.adapter.java.EboAdapter;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboCache;
import com.syrorio.re.core.EboFilterAdapter;
import com.syrorio.re.core.EboHasRulesFilter;
import com.syrorio.re.core.EboLogicalCache;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.factory.EboFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The active pipeline of the resource set runs its steps; the pipeline step fires the rules
 * bound to the pipeline. Also the pure Java adapter and the object filters over pipelines/steps.
 */
public class EboValidationPipelineTest {

	@BeforeClass
	public static void boot() throws Exception {
		RuleServiceFixture.boot();
	}

	@Test
	public void runsTheStepsOfTheActivePipeline() throws Exception {
		EboValidationPipeline pipe = EboValidationPipeline.getActiveValidater();
		assertEquals("default", pipe.getID());
		pipe.addStep(new EboCustomStep());
		EbiContext ctx = EboFactory.createEbiContext();
		EboValidationPipeline.VALIDATE(ctx);
		assertEquals("default", ctx.getPipelineID());
		assertEquals(202, ((EbiRequestContext)ctx).getResponseStatus());
	}

	@Test
	public void adapterValidatesThroughThePipeline() throws Exception {
		// the pipeline answers 202, which has no handler of its own: the default handler
		// (EboAdapter.000 in services.xml) takes it and reports it as not handled
		assertFalse(new EboAdapter().service("guest", 1));
	}

	@Test
	public void filtersKeepObjectsWithRules() throws Exception {
		EboCache cache = new EboCache();
		cache.put(EboValidationPipeline.isValid("default"));
		cache.put(EboValidationStep.isValid("Pipeline"));
		assertEquals(1, new EboLogicalCache(cache, null, new EboHasRulesFilter()).getSizeX());
		assertEquals(2, new EboLogicalCache(cache, null, new EboFilterAdapter()).getSizeX());
	}

	@Test
	public void removedStepNoLongerRuns() throws Exception {
		final int[] runs = {0};
		EboCustomStep step = new EboCustomStep() {
			@Override
			public void validate(EbiContext ctx) { runs[0]++; }
		};
		EboValidationPipeline pipe = new EboValidationPipeline();
		pipe.setProcessRequests(true);
		pipe.addStep(step);
		pipe.validateSteps(EboFactory.createEbiContext());
		pipe.removeStep(step);
		pipe.validateSteps(EboFactory.createEbiContext());
		assertEquals(1, runs[0]);
	}

	@Test
	public void pipelineThatProcessesNoRequestsDeniesThem() throws Exception {
		EboValidationPipeline pipe = new EboValidationPipeline();
		pipe.setProcessRequests(false);
		EbiContext ctx = EboFactory.createEbiContext();
		try {
			pipe.validateSteps(ctx);
		} catch (EboValidateException e) {
		}
		assertEquals(403, ((EbiRequestContext)ctx).getResponseStatus());
	}
}
