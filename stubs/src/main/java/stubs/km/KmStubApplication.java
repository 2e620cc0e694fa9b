package stubs.km;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the eip-km service.
 */
@SpringBootApplication
public class KmStubApplication {

	public static void main(String[] args) {
		SpringApplication.run(KmStubApplication.class, args);
	}

}
